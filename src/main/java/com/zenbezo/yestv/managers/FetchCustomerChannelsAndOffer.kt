/*
 * Fetches the SVOD offer and the customer's channels concurrently, then writes the resulting
 * purchase details into the caller's result ref. Both Deferreds are appended to the caller's
 * requests list and awaited together. From the offer, only its media is used. The channels
 * response supplies the main product and any additional products, and the manager's
 * fetchPurchaseDataType decides how they are picked. A channels response that is not a Success, an
 * unhandled data type or an unmatched product code leaves result.element null.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.models.FetchPurchaseDataType
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponseCompletion
import com.zenbezo.yestvsdk.network.response.models.ITOffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.jvm.internal.Ref

// Runs the SVOD offer and customer channels requests in parallel; index 0 holds the offer, index 1 the channels.
suspend fun CoroutineScope.fetchCustomerChannelsAndOffer(
    requests: MutableList<Deferred<Any?>>,
    result: Ref.ObjectRef<PurchaseDetailsData.PurchaseData?>,
    manager: PurchaseProcessManager,
    productCodes: List<String>
) {
    val fetchSvodOffer = async { manager.fetchSvodOffer() }
    val getCustomerChannels = async { manager.getCustomerChannels() }
    // Indexes 0 and 1 are read below, so requests must be empty on entry for these positions to
    // hold.
    requests.addAll(listOf(fetchSvodOffer, getCustomerChannels))
    val responses = requests.awaitAll()
    // A failed offer only drops the media. It does not stop the purchase data from being built.
    val offer = responses.firstOrNull().let { (it as? EMNetworkResult.Success<ITOffer>)?.data }
    // The safe cast sends any other type at index 1 to the else branch, which clears the result.
    when (val getCustomerChannelsResponse = responses.getOrNull(1) as? GetCustomerChannelsResponseCompletion) {
        is GetCustomerChannelsResponseCompletion.Success -> {
            result.element = when (manager.fetchPurchaseDataType) {
                is FetchPurchaseDataType.Svod, is FetchPurchaseDataType.Channel, is FetchPurchaseDataType.ChannelSvod -> {
                    // Only the first code is used. An empty list, or a code with no matching
                    // product, yields null.
                    productCodes.firstOrNull()?.let { productCode ->
                        val mainProduct =
                            manager.getCustomerChannelsProduct(getCustomerChannelsResponse, productCode)
                        val additionalProducts =
                            manager.getParentProducts(getCustomerChannelsResponse, mainProduct)

                        // getParentProducts was already called with a possibly null mainProduct.
                        // The purchase is built only when mainProduct is not null.
                        mainProduct?.let { PurchaseDetailsData.PurchaseData(it, offer?.media, additionalProducts) }
                    }
                }

                is FetchPurchaseDataType.Terra -> {
                    var product: PurchaseProduct? = null
                    val additionalProducts: MutableList<PurchaseProduct> = mutableListOf()

                    // Terra takes the last code as the main product and, with two or more codes,
                    // the first as the only additional one. For example, with [A, B, C], C is
                    // main, A is additional and B is ignored.
                    productCodes.lastOrNull()?.let {
                        product =
                            manager.getCustomerChannelsProduct(getCustomerChannelsResponse, it)
                    }
                    if (productCodes.size > 1) {
                        productCodes.firstOrNull()?.let {
                            manager.getCustomerChannelsProduct(getCustomerChannelsResponse, it)
                                ?.let { product -> additionalProducts.add(product) }
                        }
                    }
                    product?.let {
                        PurchaseDetailsData.PurchaseData(it, offer?.media, additionalProducts)
                    }
                }

                else -> {
                    null
                }
            }
        }

        is GetCustomerChannelsResponseCompletion.Error -> {
            // The error is not passed on. Callers only see a null result.
            result.element = null
        }

        else -> {
            result.element = null
        }
    }

}
