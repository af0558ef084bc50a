package norviria.minimoviemaker;

import android.support.v4.app.Fragment;

/**
 * The "Make Movie" page. The code holds nothing of its content.
 */
public class MakeMovieFragment extends Fragment {
}
