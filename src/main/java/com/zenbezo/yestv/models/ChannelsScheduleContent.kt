/*
 * Schedule list row with two text lines; isHeader marks header rows, other fields optional.
 */
package com.zenbezo.yestv.models

data class ChannelsScheduleContent(
        val title :String  ,
        val subTitle : String ,
        val calendar : Long? = null ,
        val channelIndex : Int? = null ,
        val isHeader : Boolean = false) : ContentTypes()
