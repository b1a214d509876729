/*
 * Unchecked exception with no fields, signalling an invalid user.
 */
package com.zenbezo.yestvsdk.exceptions;

public class UserNotValidException extends RuntimeException {
}
