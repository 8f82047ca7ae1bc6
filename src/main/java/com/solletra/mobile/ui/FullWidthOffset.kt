package com.solletra.mobile.ui

// Identity mapping for an integer argument.
internal class FullWidthOffset : Function1<Int, Any?> {
  /**
   * Returning Int as Any? boxes it; callers receive the same value.
   */
  public override fun invoke(fullWidth: Int): Any? = fullWidth
}
