package com.zenbezo.yestv.ui.activities.main

// region AddChannelToFavoriteCallback

@Suppress("FunctionName")
internal fun AddChannelToFavoriteCallback(): (Boolean) -> Unit =
    { }

// endregion AddChannelToFavoriteCallback
