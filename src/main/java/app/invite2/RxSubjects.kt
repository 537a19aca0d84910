/*
 * Process-wide PublishSubjects for passing items between components: subscribers get only what is
 * emitted after they subscribe, and nothing is replayed.
 */
package app.invite2

import app.feed.response.FeedResult
import io.reactivex.subjects.PublishSubject
import java.io.File

object RxSubjects {
    val feedSubject:PublishSubject<FeedResult> = PublishSubject.create()
    val feedResultSubject: PublishSubject<FeedResult> = PublishSubject.create()
    val stringSubject:PublishSubject<String> = PublishSubject.create()
    @JvmField
    val fileSubject:PublishSubject<Pair<File,Any?>> = PublishSubject.create()
}
