/*
 * Marker interface with no members, used as the key type for the send-interval map.
 */
package de.obvitix.mobile.android.base.util.log

interface IMaxSendIntervalLogTag
