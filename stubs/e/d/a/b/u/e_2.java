// Stand-in for a minified Material navigation-bar class (plain stand-in, not the real library).
package e.d.a.b.u;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Holds the minified item-selected listener type.
 */
public class e_2 {

    /**
     * The navigation bar's item-selected listener.
     */
    public interface c_2 extends NavigationBarView.OnItemSelectedListener {
    }
}
