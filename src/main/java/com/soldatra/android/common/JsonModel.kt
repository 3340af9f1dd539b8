/*
 * Marker interface with no members; the JSON extension functions accept only its implementers.
 */
package com.soldatra.android.common

interface JsonModel
