// Stand-in for the media picker's item model (not served); the app only keeps lists of them.
package mediapicker.model;

import java.io.Serializable;

public class MediaItem implements Serializable {
}
