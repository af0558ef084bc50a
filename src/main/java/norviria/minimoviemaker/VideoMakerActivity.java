/*
 * A single static flag, alive for the whole process, that the next start of the tab screen
 * consumes.
 */
package norviria.minimoviemaker;

/**
 * What the tab screen reads of the screen that makes a video, which is not part of this code: set
 * when a video has just been made, so that the tab screen opens on "My Creation" once.
 */
public class VideoMakerActivity {
    public static boolean showMyCreation;
}
