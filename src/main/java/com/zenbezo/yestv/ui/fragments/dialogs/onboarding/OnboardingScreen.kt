package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import java.io.Serializable

/**
 * One onboarding page: a subcategory's name, synopsis and large landscape image. Serializable,
 * since the list travels to the tips dialog in its arguments.
 */
data class OnboardingScreen(
    val title: String,
    val subtitle: String,
    val imageUrl: String
) : Serializable
