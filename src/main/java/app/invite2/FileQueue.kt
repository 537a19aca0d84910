/*
 * Process-wide holder for a queue of files and a shared path.
 */
package app.invite2

import java.io.File
import java.util.LinkedList

object FileQueue {
    val fileQueue = LinkedList<File>()
    @JvmField
    var path: String? = null
}
