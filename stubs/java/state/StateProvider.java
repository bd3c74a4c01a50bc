// Stand-in for the saved-state library's state provider: the one call StateSaver implements.
package state;

import android.os.Bundle;

public interface StateProvider {
    Bundle saveState();
}
