// Stands in for the collection library's SimpleArrayMap (getOrDefault is the map's own).
package t;

import java.util.HashMap;

public class m_2 extends HashMap<Object, Object> {
}
