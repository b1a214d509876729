/*
 * Holds a mutable total and current progress count, and nothing here bounds or relates the two.
 */
package com.zenbezo.yestv.models

class ProgressObject(var totalAmount: Int, var currentProgress: Int)
