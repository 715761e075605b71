package com.brimemex.toclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The numbering rules that the TOC tree and page navigation rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberedNodeTest {

    @Test
    public void levelsAndParentsFollowTheDottedNumber() {
        NumberedNode node = new NumberedNode("2.1.3");
        assertEquals(2, node.getLevel());
        assertEquals(3, node.getIndex());
        assertEquals(1, node.getLevelVlaue(1));
        assertEquals(0, node.getLevelVlaue(5));
        assertEquals("2.1", node.getParentNode().toString());
        // a top-level node hangs under the root "0", which has no level values
        assertNull(new NumberedNode("2").getParentNode().toString());
        assertEquals(-1, new NumberedNode("0").getLevel());
        // a trailing zero is not part of the number
        assertEquals(new NumberedNode("2.1"), new NumberedNode("2.1.0"));
    }

    @Test
    public void siblingsMoveTheLastNumberOnly() throws Exception {
        NumberedNode node = new NumberedNode("3.2");
        assertEquals("3.3", node.<NumberedNode>nextSibling().toString());
        assertEquals("3.1", node.<NumberedNode>previousSibling().toString());
        assertEquals("3.2", node.toString());
    }
}
