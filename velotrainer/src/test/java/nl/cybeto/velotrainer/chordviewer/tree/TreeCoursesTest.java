/*
 * For each keyboard option, takes the matching tree viewer from the repository and parses that
 * option's generated course XML to collect the keys attribute of every chord element. It then
 * selects each chord node of the viewer's tree and records the keys shown. Both lists are sorted
 * before comparing, so order does not matter, but each chord must occur as often on both sides.
 * The two international options decode with the base keyboard of their language.
 */
package nl.cybeto.velotrainer.chordviewer.tree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.cybeto.velotrainer.chordviewer.ViewerModel;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.trainer.TrainerParts;
import nl.cybeto.velotrainer.trainer.selection.generated.xml.DefaultCourse;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tree course of each keyboard option, started as the application starts it, holds the chords of
 * that option's generated course.
 */
public class TreeCoursesTest {

    @Test
    public void eachCourseLoadsWithTheChordsOfItsGeneratedCourse() throws Exception {
        // Each pair is the course resource name and the id of the keyboard used to decode its
        // chords.
        String[][] courses = { { "VeyboardNL", "VeyboardNL" }, { "VeyboardEN", "VeyboardEN" },
            { "VeyboardInternationalNL", "VeyboardNL" }, { "VeyboardInternationalEN", "VeyboardEN" } };
        // the own text viewer comes first, then the course trees
        List<ViewerModel> viewers = new ArrayList<ViewerModel>(TrainerParts.getRepository().getServices(ViewerModel.class));
        for (int c = 0; c < courses.length; c++) {
            Keyboard keyboard = TrainerParts.getKeyboard(courses[c][1]);
            // Index c + 1 skips the own text viewer and relies on the repository returning the
            // viewers in the order listed in the comment above.
            TreeViewerController viewer = (TreeViewerController) viewers.get(c + 1);
            viewer.setKeyboard(keyboard);
            List<Long> expected = new ArrayList<Long>();
            NodeList chords = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(DefaultCourse.class.getResourceAsStream(courses[c][0] + ".xml")).getElementsByTagName("chord");
            for (int i = 0; i < chords.getLength(); i++) {
                expected.add(keyboard.getChordEncoding().decodeChordKeys(((Element) chords.item(i)).getAttribute("keys")));
            }

            // the overview tree: type, then name
            viewer.getChapterCheckBox().doClick();
            List<Long> shown = new ArrayList<Long>();
            // The depth-first walk visits every node, and only nodes holding a Course.Chord count,
            // so grouping nodes add nothing to the list.
            Enumeration<?> nodes = ((DefaultMutableTreeNode) viewer.getTree().getModel().getRoot()).depthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() instanceof Course.Chord) {
                    Course.Chord chord = (Course.Chord) node.getUserObject();
                    // Selecting the node's path is what drives the viewer, so the name label and
                    // the pressed keys are read only after it.
                    viewer.getTree().setSelectionPath(new TreePath(node.getPath()));
                    assertEquals(chord.getName(), viewer.getChordNameLabel().getText());
                    shown.add(viewer.getKeyboardLayoutComponent().getKeyboardLayout().getPressedKeys());
                }
            }
            Collections.sort(expected);
            Collections.sort(shown);
            // The course name is the failure message, so a mismatch shows which course failed.
            assertEquals(courses[c][0], expected, shown);
        }
    }
}
