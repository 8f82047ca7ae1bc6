/*
 * An immutable record whose equality and hashing compare its id, name and count together.
 */
package com.solletra.mobile.ui.dashboard

data class Entry(val id: String, val name: String, val count: Int)
