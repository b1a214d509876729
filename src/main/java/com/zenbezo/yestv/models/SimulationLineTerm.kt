/*
 * Holds one term's start period, end period and price as Serializable strings.
 */
package com.zenbezo.yestv.models

import java.io.Serializable

class SimulationLineTerm(val startPeriod: String, val endPeriod: String, val price: String): Serializable
