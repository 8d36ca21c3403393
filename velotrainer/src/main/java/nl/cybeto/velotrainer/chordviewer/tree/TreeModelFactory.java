/*
 * Builds a Swing tree model from values registered under string paths. Each add call walks or
 * creates nested sorted maps, one level per path segment, and stores the value at the last
 * segment. getTreeModel then turns the nested maps into NamedTreeNode objects under an unnamed
 * root, so branch nodes carry no user object and leaf nodes carry the value. Sibling keys are
 * ordered with numeric keys first, by numeric value, followed by all other keys in string order.
 */
package nl.cybeto.velotrainer.chordviewer.tree;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class TreeModelFactory {
    private static final class TreeComparator implements Comparator<String> {
        /**
         * Example: "2" sorts before "10" because both parse as integers, "10" sorts before "Intro"
         * because numbers come first, and "A" before "B" by plain string comparison.
         */
        public int compare(final String a, final String b) {
            final Integer intA = getInteger(a);
            final Integer intB = getInteger(b);

            if (intA == null && intB == null) {
                return a.compareTo(b);
            } else if (intA == null) {
                return 1;
            } else if (intB == null) {
                return -1;
            } else {
                return intA.compareTo(intB);
            }
        }

        /**
         * Returns null for any text that Integer.valueOf rejects, such as "1a", which marks the
         * key as non-numeric.
         */
        private Integer getInteger(final String s) {
            try {
                return Integer.valueOf(s);
            } catch (final NumberFormatException ex) {
                return null;
            }
        }
    }

    private static final Comparator<String> TREECOMPARATOR = new TreeComparator();

    /**
     * Root level of the nested maps; each value is either a child map of the same kind or a stored
     * leaf value.
     */
    private final Map<String, Object> map = new TreeMap<String, Object>(TREECOMPARATOR);

    public void add(final Object value, final String... strings) {
        add(value, map, 0, strings);
    }

    /**
     * Recurses one segment per call; at least one string is needed, and a path must not pass
     * through a key that already holds a leaf value, because that value would be cast to a map.
     */
    private static void add(final Object value, final Map<String, Object> map, final int depth, final String... strings) {
        if ((depth + 1) == strings.length) {
            // Last segment stores the value, so adding the same path twice keeps only the later
            // value.
            map.put(strings[depth], value);
        } else {
            @SuppressWarnings("unchecked")
            Map<String, Object> childMap = (Map<String, Object>) map.get(strings[depth]);
            // Branch maps are created on first use, so paths sharing a prefix share one branch.
            if (childMap == null) {
                childMap = new TreeMap<String, Object>(TREECOMPARATOR);
                map.put(strings[depth], childMap);
            }
            add(value, childMap, depth + 1, strings);
        }
    }

    public TreeModel getTreeModel() {
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        addTreeNodes(root, map);
        return new DefaultTreeModel(root);
    }

    private static void addTreeNodes(final DefaultMutableTreeNode node, final Map<String, Object> map) {
        for (final Map.Entry<String, Object> entry: map.entrySet()) {
            // Nested maps become branch nodes with a null user object, which the selection handler
            // treats as no chord; anything else becomes a leaf carrying the value.
            if (entry.getValue() instanceof Map) {
                final DefaultMutableTreeNode childNode = new NamedTreeNode(entry.getKey(), null);
                @SuppressWarnings("unchecked") final
                Map<String, Object> childMap = (Map) entry.getValue();
                addTreeNodes(childNode, childMap);
                node.add(childNode);
            } else {
                node.add(new NamedTreeNode(entry.getKey(), entry.getValue()));
            }
        }
    }

    /**
     * toString supplies the label JTree renders, so each node shows its path segment rather than
     * its user object's text.
     */
    private static final class NamedTreeNode extends DefaultMutableTreeNode {
        private final String name;

        public NamedTreeNode(final String name, final Object value) {
            super(value);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
