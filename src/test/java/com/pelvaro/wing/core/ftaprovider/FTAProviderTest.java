/*
 * Tests FTAProvider by wrapping a ListSource that returns fixed resources and a scripted status
 * per call. The tests check that documents get a launch through their best player, together with
 * the player's type and client. They also check that the result carries the highest-precedence
 * status seen, how players are ranked, how extensions are parsed, the player query, and that a
 * null source is refused.
 */
package com.pelvaro.wing.core.ftaprovider;

import static org.junit.Assert.*;

import com.pelvaro.wing.Component;
import com.pelvaro.wing.core.Context;
import com.pelvaro.wing.core.Provider;
import com.pelvaro.wing.core.Query;
import com.pelvaro.wing.core.QueryResult;
import com.pelvaro.wing.core.QueryStatus;
import com.pelvaro.wing.core.Resource;
import com.pelvaro.wing.core.mpssource.MPSLaunch;
import com.pelvaro.wing.types.FileType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class FTAProviderTest {
    private static final String TYPE = "Citrix.ResourceType";
    private static final String DOC = "Citrix.MPS.Document";
    private static final String APP = "Citrix.MPS.Application";
    private static final String LAUNCH = "Citrix.MPS.Launch";
    private static final String CLIENT = "Citrix.MPS.AccessClient";
    private static final String PLAYS = "Citrix.MPS.PlaysFileExtension";

    /** Returns the resources its query matches, with its statuses in call order (the last repeats). */
    private static class ListSource implements Provider {
        private final Resource[] resources;
        private final QueryStatus[] statuses;
        /**
         * Counts calls for the lifetime of this instance, so it picks the status for each
         * successive call.
         */
        private int calls;

        ListSource(Resource[] resources, QueryStatus... statuses) {
            this.resources = resources;
            this.statuses = statuses;
        }

        public QueryResult findResources(Query query, Context context) {
            List<Resource> found = new ArrayList<Resource>();
            for (int i=0; i < this.resources.length; i++) {
                if (query.matches(this.resources[i])) {
                    found.add(this.resources[i]);
                }
            }
            // Post-increment then clamp, e.g. with {PARTIAL, SUCCESS} the calls get PARTIAL,
            // SUCCESS, SUCCESS, and so on; at least one status must be given or the index is -1.
            QueryStatus status = this.statuses[Math.min(this.calls++, this.statuses.length - 1)];
            return new QueryResult(found.toArray(new Resource[0]), status);
        }

        public String getComponentDescription() { return "test"; }
        public int getComponentVersionMajor() { return 1; }
        public int getComponentVersionMinor() { return 0; }
        public long getComponentRevision() { return 0; }
        public String getComponentVendor() { return "test"; }
        public Component[] getChildComponents() { return new Component[0]; }
        public void dispose() { }
    }

    private static Resource resource(String url, String... types) {
        Resource r = new Resource();
        r.setAttributeValues("Citrix.AccessURL", new String[] { url });
        // Stores the varargs array directly, so a resource can carry several types, e.g. both
        // document and application.
        r.setAttributeValues(TYPE, types);
        return r;
    }

    private static Resource player(String name, String extension, boolean farmDefault) {
        Resource r = resource(name, APP);
        // Upper-cases the advertised extension, e.g. ".doc" becomes ".DOC", which is the form the
        // player query and findBestPlayer are called with.
        r.setAttributeValues(PLAYS, new String[] { extension.toUpperCase() });
        r.setAttributeValues("Citrix.MPS.PlaysFileType",
                new FileType[] { new FileType(new String[] { extension }, farmDefault) });
        r.setAttributeValues(CLIENT, new String[] { name + "-client" });
        r.setBehavior(LAUNCH, new MPSLaunch(name));
        return r;
    }

    @Test
    public void findResourcesLaunchesDocumentsThroughTheirBestPlayer() throws Exception {
        Resource doc = resource("http://h/a.doc", DOC);
        Resource noExtension = resource("http://h/readme", DOC);
        Resource noPlayer = resource("http://h/b.txt", DOC);
        // A document that is also an application; the test expects no launch to be attached to it.
        Resource both = resource("http://h/c.doc", DOC, APP);
        Resource[] all = { player("word", ".doc", false), player("office", ".doc", true),
                           doc, noExtension, noPlayer, both };
        QueryResult result = new FTAProvider(new ListSource(all, QueryStatus.SUCCESS))
                .findResources(new Query(), new Context());

        // Resource does not override equals, so this checks the very same instances come back in
        // the same order.
        assertArrayEquals(all, result.getResources());
        // Expects the farm-default "office" player to win over "word" even though "word" comes
        // first in the array.
        FTALaunch launch = (FTALaunch) doc.getBehavior(LAUNCH);
        assertEquals("office", launch.getApplicationName());
        assertEquals("http://h/a.doc", launch.getAccessURL());
        // Expects the application type to be appended after the document type, not to replace it.
        assertArrayEquals(new String[] { DOC, APP }, doc.getAttributeStringValues(TYPE));
        // The access client is taken from the chosen player, so only "office-client" appears.
        assertArrayEquals(new String[] { "office-client" }, doc.getAttributeStringValues(CLIENT));
        assertNull(noExtension.getBehavior(LAUNCH));
        assertNull(noPlayer.getBehavior(LAUNCH));
        // With no ".txt" player the document's types stay untouched.
        assertArrayEquals(new String[] { DOC }, noPlayer.getAttributeStringValues(TYPE));
        assertNull(both.getBehavior(LAUNCH));
    }

    @Test
    public void findResourcesReturnsTheHighestPrecedenceStatus() throws Exception {
        Resource[] docs = { resource("http://h/a.doc", DOC), resource("http://h/b.txt", DOC) };
        // The first call yields SUCCESS, so expecting FAILED means the source is queried more than
        // once and FAILED outranks both other statuses.
        assertEquals(QueryStatus.FAILED, new FTAProvider(new ListSource(docs,
                QueryStatus.SUCCESS, QueryStatus.FAILED, QueryStatus.PARTIAL))
                .findResources(new Query(), new Context()).getStatus());
        // PARTIAL then SUCCESS (repeated) gives PARTIAL, since PARTIAL ranks above SUCCESS.
        assertEquals(QueryStatus.PARTIAL, new FTAProvider(new ListSource(docs,
                QueryStatus.PARTIAL, QueryStatus.SUCCESS))
                .findResources(new Query(), new Context()).getStatus());
    }

    @Test
    public void findBestPlayerTakesTheFirstMatchUnlessALaterOneIsFarmDefault() {
        // players[0] has no attributes at all and players[1] plays only ".txt"; both must be
        // skipped without failing.
        Resource[] players = { new Resource(), player("txt", ".txt", false), player("word", ".doc", false),
                               player("office", ".doc", true), player("other", ".doc", true) };
        // Of the first three, only index 2 plays ".doc"; ".DOC" matches it because FileType
        // ignores case.
        assertEquals(2, FTAProvider.findBestPlayer(new Resource[] { players[0], players[1], players[2] }, ".DOC"));
        // Index 2 is not farm default while index 3 is, so 3 wins; index 4 is also farm default
        // but comes later and loses.
        assertEquals(3, FTAProvider.findBestPlayer(players, ".DOC"));
        assertEquals(-1, FTAProvider.findBestPlayer(players, ".PDF"));
        assertEquals(-1, FTAProvider.findBestPlayer(null, ".DOC"));
        // A null array or a null extension both give -1 rather than an exception.
        assertEquals(-1, FTAProvider.findBestPlayer(players, null));
    }

    @Test
    public void fileExtensionAndPlayerQuery() {
        // The extension is returned upper-cased with its leading dot.
        assertEquals(".DOC", FTAProvider.getFileExtension("http://h/report.doc"));
        assertNull(FTAProvider.getFileExtension("readme"));
        // A name with no dot, or with nothing after its last dot, gives null.
        assertNull(FTAProvider.getFileExtension("ends."));
        assertNull(FTAProvider.getFileExtension(null));

        // The query needs both the application type and the advertised extension; notApp has
        // ".DOC" but only the document type, so it fails.
        Query query = FTAProvider.constructPlayerQuery(".DOC");
        Resource notApp = resource("x", DOC);
        notApp.setAttributeValues(PLAYS, new String[] { ".DOC" });
        assertTrue(query.matches(player("word", ".doc", false)));
        assertFalse(query.matches(player("txt", ".txt", false)));
        assertFalse(query.matches(notApp));
    }

    @Test
    public void nullSourceIsRefused() {
        // Both the constructor and setSource reject a null source with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new FTAProvider(null));
        final FTAProvider fta = new FTAProvider(new ListSource(new Resource[0], QueryStatus.SUCCESS));
        assertThrows(IllegalArgumentException.class, () -> fta.setSource(null));
    }
}
