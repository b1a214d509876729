/*
 * Loads a swimlane for every subcategory of a category concurrently and returns them as a list in
 * subcategory order.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun BaseEMManager.getSwimlanes(category: YTVCategoryResponse) = coroutineScope {
    // A concurrent map because the async blocks may put entries in parallel; subcategories whose
    // getSwimlane returns null get no entry.
    return@coroutineScope ConcurrentHashMap<Int, Swimlane>().apply {
        category.subCategories?.mapIndexed { index, it ->
            async {
                getSwimlane(it, index)?.also { cell ->
                    put(index, cell)
                }
            }
        }?.awaitAll()
    }.let { swimlanes ->
        // Placeholders keep the subcategory order; loaded swimlanes replace them by index
        val array = ArrayList<Swimlane>(category.subCategories?.size ?: 0)
        repeat(category.subCategories?.size ?: 0) {
            array.add(Swimlane(null))
        }
        swimlanes.forEach { entry ->
            entry.value?.let {
                // Example: with three subcategories where index 1 loads nothing, the result is
                // [swimlane0, Swimlane(null), swimlane2].
                array[entry.key] = it
            }
        }
        return@let array
    }
}
