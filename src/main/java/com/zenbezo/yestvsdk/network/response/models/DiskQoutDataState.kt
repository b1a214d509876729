/*
 * Loading means no result yet; Loaded carries the quota, which may still be null.
 */
package com.zenbezo.yestvsdk.network.response.models

sealed class DiskQoutDataState {
    object Loading : DiskQoutDataState()
    class Loaded(val data: YTVHouseholdDiskQuota?) : DiskQoutDataState()
}
