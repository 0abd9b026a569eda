/*
 * Checks that AutoDelegate builds a Calc whose abstract members run on an Impl instance, while the
 * concrete label keeps Calc's own body.
 */
package io.ralbeto.autodelegate

import org.junit.Assert.assertEquals
import org.junit.Test

abstract class Calc[N] {
  val base: Int
  def twice: Int
  def next(): Int
  def add(a: N, b: Int): Int
  def scale(a: Int)(b: Int): Int
  def label: String = "own"
}

class Impl(val base: Int) {
  var count = base
  def twice: Int = base * 2
  def next(): Int = { count += 1; count }
  def add(a: Int, b: Int): Int = base + a + b
  def scale(a: Int)(b: Int): Int = base * a * b
  def label: String = "impl"
}

class AutoDelegateTest {
  @Test def forwardsAbstractAndKeepsConcrete(): Unit = {
    val calc = AutoDelegate[Calc[Int]](new Impl(5))
    assertEquals(5, calc.base)
    assertEquals(10, calc.twice)
    // next mutates Impl's count, so successive calls from base 5 give 6, then 7.
    assertEquals(6, calc.next())
    assertEquals(7, calc.next())
    // Forwarded to Impl.add: 5 + 3 + 4 = 12.
    assertEquals(12, calc.add(3, 4))
    assertEquals(30, calc.scale(2)(3))
    assertEquals("own", calc.label)
  }
}
