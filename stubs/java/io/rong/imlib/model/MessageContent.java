// Stand-in for RongCloud IM library's message body type.
package io.rong.imlib.model;

/**
 * Lacks the library's abstract encode().
 */
public abstract class MessageContent {
}
