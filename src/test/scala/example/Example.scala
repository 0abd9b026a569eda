/*
 * Wraps a Person as a Greeter through AutoDelegate and prints three of its members.
 */
package example

import io.ralbeto.autodelegate.AutoDelegate

trait Greeter {
  val name: String
  def greet(other: String): String
  def shout: String = greet("world").toUpperCase
}

class Person(val name: String) {
  def greet(other: String): String = s"$name greets $other"
}

object Example {
  def main(args: Array[String]): Unit = {
    val greeter = AutoDelegate[Greeter](new Person("Ada"))
    println(greeter.name)
    println(greeter.greet("Bob"))
    // shout is concrete in Greeter, so it upper-cases the forwarded greet result.
    println(greeter.shout)
  }
}
