/*
 * Wraps another provider and rewrites document resources so that each one launches through an
 * application that plays its file type. findResources forwards the caller's query to the wrapped
 * source, then for each resource typed as a document but not as an application it asks that same
 * source for player applications matching the document's file extension, picks one with
 * findBestPlayer, and edits the document in place to launch through it. The returned status is the
 * highest-precedence one among the original query and every player lookup.
 */
package com.pelvaro.wing.core.ftaprovider;

import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.Component;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.core.Context;
import com.pelvaro.wing.core.Provider;
import com.pelvaro.wing.core.Query;
import com.pelvaro.wing.core.QueryOperator;
import com.pelvaro.wing.core.QueryResult;
import com.pelvaro.wing.core.QueryRule;
import com.pelvaro.wing.core.QueryStatus;
import com.pelvaro.wing.core.Resource;
import com.pelvaro.wing.core.Transformer;
import com.pelvaro.wing.core.mpssource.MPSLaunch;
import com.pelvaro.wing.types.FileType;

public class FTAProvider implements Transformer {
    /**
     * Serves both the caller's queries and the player lookups; the constructor and setSource both
     * reject null, so it is never null.
     */
    private Provider provider;

    private static final String DESCRIPTION =
            "File Type Association Transformer";

    public FTAProvider(Provider p) {
        if (p == null) {
            throw new IllegalArgumentException("FTAProvider: Argument cannot be null");
        }
        this.provider = p;
    }

    public QueryResult findResources(Query query, Context context)
            throws AccessTokenException, SourceIOException {
        // Resources from this result are changed in place later, so the array returned at the end
        // is this same array.
        QueryResult r = this.provider.findResources(query, context);
        Resource[] res = r.getResources();
        QueryStatus status = r.getStatus();
        for (int i=0; i < res.length; i++) { 
            Resource resource = res[i];
            String[] resourceTypes = resource.getAttributeStringValues("Citrix.ResourceType");
            // Resources with no type attribute are passed through untouched.
            if (resourceTypes != null) {
                boolean document = false;
                boolean app = false;
                for (int j=0; j < resourceTypes.length; j++) { 
                    if (resourceTypes[j].equals("Citrix.MPS.Document")) {
                        document = true;
                    } else if (resourceTypes[j].equals("Citrix.MPS.Application")) { 
                        app = true;
                    } 
                }    
                // A resource carrying both types is skipped, which covers documents already
                // converted, since convertDocument writes both types.
                if (document && !app) {
                    QueryStatus subStatus = convertDocument(resource, context);
                    // A player lookup can only raise the reported status, never lower it, so one
                    // failing lookup is not hidden by a successful original query.
                    if (subStatus.isHigherPrecedenceThan(status)) {
                        status = subStatus;
                    }
                }
            }
        }    
        return new QueryResult(r.getResources(), status);
    }

    public Provider getSource() {
        return this.provider;
    }
    public void setSource(Provider p) {
        if (p == null) {
            throw new IllegalArgumentException("Source provider must be non-null");
        }
        this.provider = p;
    }
    
    public String getComponentDescription() { 
        return DESCRIPTION;
    }

    public int getComponentVersionMajor() { 
        return 3;
    }

    public int getComponentVersionMinor() {
        return 3;
    }

    public long getComponentRevision() { 
        return 0;
    }

    public String getComponentVendor() { 
        return "Citrix Systems Inc.";
    }

    public Component[] getChildComponents() {
        // The wrapped provider is the only child.
        return new Provider[] { this.provider };
    }

    public void dispose() { 
    }

    public static String getFileExtension(String accessURL) {
        // extract the file extension for the accessURL 
        if (accessURL == null) {
            return null;
        }

        String extension;         
        
        // The dot is searched for in the whole string; a dot as the final character gives no
        // extension.
        if ((accessURL.lastIndexOf(".") == -1) ||
            (accessURL.lastIndexOf(".") == (accessURL.length()-1))) { 
            // there is no '.' or the last '.' is at the end
            return null;
        } else extension = accessURL.substring(accessURL.lastIndexOf("."));
        // The result keeps the dot, so "report.pdf" gives ".PDF".
        return extension.toUpperCase();
    }

    /**
     * The extension is passed as given, in the dotted upper-case form that getFileExtension
     * produces.
     */
    public static Query constructPlayerQuery(String extension) {
        // construct a query to find players
        Query playerQuery = new Query();

        QueryRule rule0 = new QueryRule("Citrix.ResourceType", 
                                        QueryOperator.HAS_VALUE,
                                        "Citrix.MPS.Application");

        QueryRule rule1 = new QueryRule("Citrix.MPS.PlaysFileExtension", 
                                        QueryOperator.HAS_VALUE, 
                                        extension);

        playerQuery.addRule(rule0);
        playerQuery.addRule(rule1);
        return playerQuery;
    }

    /**
     * Returns the index of the first player with any file type supporting the extension, unless a
     * player with a supporting farm-default type is met, which wins and ends the search; for
     * players [A supports, B supports as default, C supports as default] the result is 1. Null
     * input or no match gives -1.
     */
    public static int findBestPlayer(Resource[] fileResources, String extension) {
        int bestSoFar = -1;
        boolean found = false;
        if (fileResources == null || extension == null) {
            return -1;
        }
        for (int i=0; i < fileResources.length && !found; i++) {
            Resource player = fileResources[i];
            // check if this player plays any file-types with the given extension
            Object[] fileTypes = player.getAttributeValues("Citrix.MPS.PlaysFileType");
            if (fileTypes == null) continue;
            for (int k=0; k < fileTypes.length && !found; k++) {
                // Every value of this attribute is assumed to be a FileType; any other value fails
                // the cast.
                FileType fType = (FileType)fileTypes[k];
                if (fType.supportsExtension(extension)) {
                    if (bestSoFar == -1) {
                        // we found at least one player to handle this
                        // document. 
                        bestSoFar = i;
                    }
                    // if this is a farm-deafult, then we go with this player.
                    if (fType.isFarmDefault()) {
                        bestSoFar = i;
                        found = true;
                    }
                }
            }
        }
        return bestSoFar;
    }

    private QueryStatus convertDocument(Resource r, Context context) throws AccessTokenException, SourceIOException {
        String accessURL = r.getAttributeString("Citrix.AccessURL");
        // A URL with no usable extension yields an empty result here, so no player is chosen.
        QueryResult playerQR = findPlayers(accessURL, context);
        Resource[] players = playerQR.getResources();
        String extension = getFileExtension(accessURL);
        int bestPlayerId = findBestPlayer(players, extension);

        // With no player found the document is left as it was, but the lookup status is still
        // returned.
        if (bestPlayerId >= 0) {
            Resource launcher = players[bestPlayerId];

            // The chosen player's launch behavior is wrapped rather than replaced, so the document
            // launch reuses the player's settings together with the document URL.
            MPSLaunch origInfo = (MPSLaunch)launcher.getBehavior("Citrix.MPS.Launch");

            // this is the mechanism to use to pass the accessUrl 
            // to the player app.
            FTALaunch ftaLaunch = new FTALaunch(origInfo, accessURL);
            r.setBehavior("Citrix.MPS.Launch", ftaLaunch);

            // create our resourceType type attribute (an now modify the resource
            // object of the retrieved result so that it has an additional new type.
            r.setAttributeValues("Citrix.ResourceType", 
                                 new String[] { "Citrix.MPS.Document",
                                                "Citrix.MPS.Application" });

            // set the accessClient attribute to be the same for the launcher
            // (the player app).
            Object[] accessClient = launcher.getAttributeValues("Citrix.MPS.AccessClient");
            r.setAttributeValues("Citrix.MPS.AccessClient",accessClient);
        }
        return playerQR.getStatus();
    }

    private QueryResult findPlayers(String accessURL, Context context) throws AccessTokenException, SourceIOException {
        QueryResult r;
        String extension = getFileExtension(accessURL); 
        // No extension means no lookup is sent to the source at all.
        if (extension == null) {
            r = QueryResult.empty();
        } else {
            Query playerQuery = constructPlayerQuery(extension);
            r = this.provider.findResources(playerQuery, context);
        }
        return r;
    }
}
