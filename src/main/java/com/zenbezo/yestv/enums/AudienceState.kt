/*
 * The three audience groups a profile can belong to.
 */
package com.zenbezo.yestv.enums

enum class AudienceState(){
    kids, tweens, adults
}
