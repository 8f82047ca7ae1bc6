package com.solletra.mobile.ui

/**
 * Takes no input; every invoke calls initialAutoLoadFlag again, nothing is cached.
 */
internal class InitialAutoLoadFlag : Function0<Any?> {
  public override fun invoke(): Any? = initialAutoLoadFlag()
}
