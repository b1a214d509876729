package com.zenbezo.yestv.ui.fragments.dialogs.packages

/**
 * States for the packages dialog: loading, loaded, a list of entries, or one entry's details.
 */
sealed class PackagesUiState {

    object Loading : PackagesUiState()

    object Loaded : PackagesUiState()

    class PackagesResult(val data: List<PackageWrapper>) : PackagesUiState()

    class PackageDetails(val data: PackageWrapper) : PackagesUiState()
}
