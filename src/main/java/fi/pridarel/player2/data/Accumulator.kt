/*
 * Keeps a running Long total that add raises and reset returns to zero.
 */
package fi.pridarel.player2.data

class Accumulator {
  private var currentValue = 0L

  fun add(amount: Long) {
    currentValue += amount
  }

  fun getValue(): Long = currentValue

  fun reset() = run { currentValue = 0 }
}
