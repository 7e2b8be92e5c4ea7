package com.bratetia.library.offline.impl;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The tree's levels are scheme, then authority, then one level per path segment. Data sits on the
 * node where a route ends.
 */
public class UriTreeMatcher {
    // Node type: 0 exact text, 1 "*" matches one segment, 2 "**" matches everything below
    private int mWhich;

    private String mText;

    private final ArrayList<UriTreeMatcher> mChildren;


    /**
     * Try to match against the scheme, authority and path of a url.
     *
     * @param uri    The url we will match against.
     * @return The data of the matched node (added using addRoute), or null if there is no matched
     *         node.
     */
    public Object match(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        final int li = pathSegments == null ? 0 : pathSegments.size();
        // A uri with neither path segments nor an authority matches the root's own data.
        if (li == 0 && uri.getAuthority() == null) {
            return data;
        }

        UriTreeMatcher node = this;
        // Index -2 is the scheme, -1 is the authority, and 0 onward are the path segments.
        for (int i = -2; i < li; i++) {
            String seg = i == -2 ? uri.getScheme() : i == -1 ? uri.getAuthority() : pathSegments.get(i);
            UriTreeMatcher _node = null;
            UriTreeMatcher j;

            int children_size = node.mChildren.size();
            for (int nIndex = 0; nIndex < children_size; nIndex ++) {
                j = node.mChildren.get(nIndex);

                switch(j.mWhich) {
                    // A "**" child returns at once, ignoring the remaining segments and its own
                    // children.
                    case 2:  // Match anything, why bother searching?
                        return j.data;
                    case 0:  // Exact string match
                        if (TextUtils.equals(j.mText, seg)) {
                            _node = j;
                        }
                        break;
                    case 1:  // Any single segment
                        _node = j;
                        break;
                }
                // The first child that accepts the segment wins, and there is no backtracking. If
                // that branch fails later, its siblings are not tried.
                if (_node != null) {
                    break;
                }
            }
            
            if (_node == null) {
                return null;
            }
                
            node = _node;
        }
        
        // This may be null when the uri ends on a node that no route ended on.
        return node.data;
    }

    /**
     * Because match takes the first accepting child, this order sets priority. Children with more
     * children come first, and ties go exact, then "*", then "**". For example, a "*" child with
     * two children is tried before an exact child with one.
     */
    public void sortTree(UriTreeMatcher tree) {
        Collections.sort(tree.mChildren, (o1, o2) -> {
            int compare = Integer.compare(o2.mChildren.size(), o1.mChildren.size());
            if (compare != 0) {
                return compare;
            }
            return Integer.compare(o1.mWhich, o2.mWhich);
        });
        
        java.util.Iterator<UriTreeMatcher> it = tree.mChildren.iterator();
        while (it.hasNext()) {
            sortTree(it.next());
        }
    }
    
    /**
     * Add a route. When {@link #match} is called with a url whose scheme, authority and path
     * match the parameters of this method, then {@code data} will be returned.
     *
     * @param data The object to return when this node matched.
     */
    public void addRoute(String scheme, String authority, String path, Object data) {
        // Null data is rejected because match uses null to mean no match.
        if (data == null) {
            throw new IllegalArgumentException("Data can't be null");
        }

        String[] tokens = null;
        if (TextUtils.isEmpty(path)) {
            tokens = new String[0];
        } else {
            if (path.isEmpty() || "/".equals(path)) {
                path = "/";
            } else if (path.charAt(0) == '/') {
                path = path.substring(1);
            }

            tokens = SLASH_PATTERN.split(path);
        }

        // Start with the first route item, scheme
        final int size = tokens.length;
        UriTreeMatcher node = this;
        for (int i = -2; i < size; i++) {
            final String token = i == -2 ? scheme : i == -1 ? authority : tokens[i];
            UriTreeMatcher lastNode = null;

            // Try to find the corresponding route segment
            final int tokensSize = node.mChildren.size();
            for (int j = 0; j < tokensSize; j++) {
                lastNode = node.mChildren.get(j);
                // Nodes are looked up by text, so a repeated wildcard reuses the existing wildcard
                // node.
                if (TextUtils.equals(lastNode.mText, token)) {
                    break;
                }
                lastNode = null;
            }
            if (lastNode == null) {
                // Child didn't exist, we need to add it
                lastNode = new UriTreeMatcher();
                if (token.equals("**")) {
                    lastNode.mWhich = 2;
                } else if (token.equals("*")) {
                    lastNode.mWhich = 1;
                } else {
                    lastNode.mWhich = 0;
                }

                lastNode.mText = token;
                node.mChildren.add(lastNode);
            }
            // Move into the new node
            node = lastNode;
        }
        // Adding an identical route replaces the data stored earlier.
        node.data = data;
        // The whole tree is re-sorted after every add, so the match priority always reflects all
        // the routes.
        sortTree(this);
    }

    static final Pattern SLASH_PATTERN = Pattern.compile("/");
    private Object data;

    public UriTreeMatcher(Object data) {
        this.data = data;
        mWhich = 0;
        mChildren = new ArrayList<UriTreeMatcher>();
        mText = null;
    }

    private UriTreeMatcher() {
        this(null);
    }

    @Override
    public String toString() {
        String childrenString = mChildren != null && !mChildren.isEmpty() ? ", mChildren=" + mChildren : "";
        return "Matcher{" +
                "mData=" + data +
                ", mText='" + mText + '\'' +
                 childrenString +
                '}';
    }
}
