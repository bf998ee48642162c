/*
 * Declares a serializable type that has no fields or methods.
 */
package com.alvirex.model.car;

import java.io.Serializable;

public class CallCarInfo implements Serializable {
}
