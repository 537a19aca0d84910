package app.feed.ui

class TextChangeListener(private val owner: FeedScreen.VideoHost) : p.n.a.b.c.b {
    override fun a(dialog: p.n.a.b.c, text: CharSequence) {
        // Passes the text on as a String; the dialog argument is not used.
        owner.screen.listener.onTextSelected(text.toString())
    }
}
