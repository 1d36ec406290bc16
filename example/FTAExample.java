/*
 * Builds an in-memory farm of two ".doc" players, of which only Editor is the farm default, plus
 * three documents. It runs an empty query through an FTAProvider wrapped around FarmSource and
 * prints each resource that comes back. FarmSource filters its fixed array through Query.matches
 * and always reports SUCCESS. Each printed line shows the access URL, the resource types, the
 * launch's application name (and the document URL when the launch is an FTALaunch) and the access
 * clients, followed by the overall status.
 */
import com.pelvaro.wing.Component;
import com.pelvaro.wing.core.Context;
import com.pelvaro.wing.core.Provider;
import com.pelvaro.wing.core.Query;
import com.pelvaro.wing.core.QueryResult;
import com.pelvaro.wing.core.QueryStatus;
import com.pelvaro.wing.core.Resource;
import com.pelvaro.wing.core.ftaprovider.FTALaunch;
import com.pelvaro.wing.core.ftaprovider.FTAProvider;
import com.pelvaro.wing.core.mpssource.MPSLaunch;
import com.pelvaro.wing.types.FileType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FTAExample {
    /** Stands for the application farm's resource source: returns the resources the query matches. */
    static class FarmSource implements Provider {
        /**
         * Set once by the constructor and never changed, so every query sees the same five
         * resources.
         */
        private final Resource[] resources;

        FarmSource(Resource[] resources) {
            this.resources = resources;
        }

        /**
         * Keeps the array order of matching resources; with an empty Query every resource matches.
         */
        public QueryResult findResources(Query query, Context context) {
            List<Resource> found = new ArrayList<Resource>();
            for (int i=0; i < this.resources.length; i++) {
                if (query.matches(this.resources[i])) {
                    found.add(this.resources[i]);
                }
            }
            return new QueryResult(found.toArray(new Resource[0]), QueryStatus.SUCCESS);
        }

        public String getComponentDescription() { return "farm"; }
        public int getComponentVersionMajor() { return 1; }
        public int getComponentVersionMinor() { return 0; }
        public long getComponentRevision() { return 0; }
        public String getComponentVendor() { return "example"; }
        public Component[] getChildComponents() { return new Component[0]; }
        public void dispose() { }
    }

    /**
     * Gives the resource exactly one access URL and one resource type, each stored as a
     * one-element array.
     */
    static Resource resource(String url, String type) {
        Resource r = new Resource();
        r.setAttributeValues("Citrix.AccessURL", new String[] { url });
        r.setAttributeValues("Citrix.ResourceType", new String[] { type });
        return r;
    }

    /**
     * Advertises the extension upper-cased as ".DOC" while its FileType keeps ".doc"; FileType
     * matches either case. The farmDefault flag goes only into the FileType, and the launch
     * behaviour is an MPSLaunch named after the player.
     */
    static Resource player(String name, boolean farmDefault) {
        Resource r = resource("farm://apps/" + name, "Citrix.MPS.Application");
        r.setAttributeValues("Citrix.MPS.PlaysFileExtension", new String[] { ".DOC" });
        r.setAttributeValues("Citrix.MPS.PlaysFileType",
                new FileType[] { new FileType(new String[] { ".doc" }, farmDefault) });
        r.setAttributeValues("Citrix.MPS.AccessClient", new String[] { name + " client" });
        r.setBehavior("Citrix.MPS.Launch", new MPSLaunch(name));
        return r;
    }

    public static void main(String[] args) throws Exception {
        // FTAProviderTest expects a document to be launched through the farm-default player over
        // an earlier one, which here would be Editor rather than Viewer.
        Resource[] resources = { player("Viewer", false), player("Editor", true),
                                 resource("http://docs/report.doc", "Citrix.MPS.Document"),
                                 resource("http://docs/notes.txt", "Citrix.MPS.Document"),
                                 resource("http://docs/readme", "Citrix.MPS.Document") };
        QueryResult result = new FTAProvider(new FarmSource(resources)).findResources(new Query(), new Context());
        Resource[] found = result.getResources();
        for (int i=0; i < found.length; i++) {
            // getBehavior returns null when no launch was set, hence the "none" branch; casting to
            // MPSLaunch also covers FTALaunch, which extends it.
            MPSLaunch launch = (MPSLaunch) found[i].getBehavior("Citrix.MPS.Launch");
            // An absent attribute makes getAttributeStringValues return null, which
            // Arrays.toString prints as "null".
            System.out.println(found[i].getAttributeString("Citrix.AccessURL")
                    + " types=" + Arrays.toString(found[i].getAttributeStringValues("Citrix.ResourceType"))
                    + " launch=" + (launch == null ? "none" : launch.getApplicationName())
                    + (launch instanceof FTALaunch ? " with " + ((FTALaunch) launch).getAccessURL() : "")
                    + " client=" + Arrays.toString(found[i].getAttributeStringValues("Citrix.MPS.AccessClient")));
        }
        System.out.println("status: " + result.getStatus());
    }
}
