/*
 * Adds no members; all behavior is inherited from TimeZoneOffset.
 */
package io.castle.highwind.jvm;

public final class DefaultPayload extends TimeZoneOffset {}
