/*
 * Lets through only hashtag terms that are non-empty and have no spaces.
 */
package app.categories

import io.reactivex.functions.Predicate

object NonBlankPredicate : Predicate<String> {
    override fun test(text: String) = text.isNotEmpty() && !text.contains(" ")
}
