/*
 * Blackbox macro that builds a T whose abstract vals and defs forward to a delegate, which is
 * evaluated once into a fresh local before an anonymous subclass of T implementing each such
 * member is created.
 */
package io.ralbeto.autodelegate

import scala.collection.breakOut
import scala.language.experimental.macros
import scala.reflect.macros.blackbox.Context

object AutoDelegate {

  def apply[T](delegate: Any): T = macro impl[T]

  def impl[T](c: Context)(delegate: c.Expr[Any])(implicit tag: c.universe.WeakTypeTag[T]): c.universe.Tree = {
    import c.universe._

    // The type of the mixin
    val tpe = tag.tpe
    // The delegate is evaluated once, into this name
    val ref = TermName(c.freshName("delegate"))

    // Implement every abstract val/def by forwarding it to the delegate
    val implementedMembers: Seq[ValOrDefDef] = tpe.members.collect {
      case sym if sym.isMethod && sym.isAbstract =>
        val term = sym.asTerm
        val termName = term.name.toTermName
        val delegate = ref
        // Stable members stay vals so paths through them remain stable, while all others become
        // forwarding defs.
        if (term.isStable) {
          q"override val $termName = $delegate.$termName"
        } else {
          // Reading parameter lists as seen from T gives parameter types with T's type arguments
          // filled in.
          val paramLists = sym.typeSignatureIn(tpe).paramLists
          val paramDefs = paramLists.map(_.map { sym =>
            val name = sym.name.toTermName
            val sigType = sym.typeSignature
            q"val $name: $sigType"
          })
          val paramNames = paramLists.map(_.map(sym => sym.name.toTermName))
          // The ...$ splice keeps every parameter list, so f(a: Int)(b: String) forwards as
          // delegate.f(a)(b).
          q"override def $termName(...$paramDefs) = $delegate.$termName(...$paramNames)"
        }
    }(breakOut)

    // The ascription types the block as T rather than the anonymous refinement.
    q"{ val $ref = $delegate; new $tpe { ..$implementedMembers }: $tpe }"
  }
}
