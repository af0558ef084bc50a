package norviria.minimoviemaker;

import android.support.v4.app.Fragment;

/**
 * The "My Creation" page. The code holds nothing of its content.
 */
public class MyCreationFragment extends Fragment {
}
