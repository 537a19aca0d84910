/*
 * A closed set of four editor states, each a singleton with no data.
 */
package app.camera

sealed class EditorState {
    object Idle : EditorState()
    object Loading : EditorState()
    object Ready : EditorState()
    object Failed : EditorState()
}
