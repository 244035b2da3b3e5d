/*
 * Registers class names from the extension class loader's URLs with a code-completion provider.
 * loadTypes decodes each URL to a path and adds it to the JarManager. It reads the path's .class
 * entries into a nested TreeMap, where each path segment maps to a subtree and each class name
 * maps to null. It then walks that tree recursively to add one TypeDeclaration per class under its
 * dotted package name. Separately, two static fields let fixProxySelector install a default
 * ProxySelector when none is set, and let a later unfixProxySelector put back what it found.
 */
package com.eviware.soapui.impl.SeleniumSupport;

import com.eviware.soapui.SoapUICore;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.fife.rsta.ac.java.JarManager;
import org.fife.rsta.ac.java.Util;
import org.fife.rsta.ac.java.buildpath.JarLibraryInfo;
import org.fife.rsta.ac.js.SourceCompletionProvider;
import org.fife.rsta.ac.js.ast.type.TypeDeclaration;

import sun.net.spi.DefaultProxySelector;

public class SeleniumLoader {

	/**
	 * Set only when fixProxySelector installed its own selector; unfixProxySelector does nothing
	 * unless it is true. It is static, so it is shared by all instances even though the methods
	 * are instance methods.
	 */
	private static boolean proxyFixed = false;
	/**
	 * Holds whatever default the most recent fixProxySelector call read; unfixProxySelector writes
	 * it back as the default.
	 */
	private static ProxySelector originalProxySelector;

	/**
	 * Loads the types from classes into the autocomplete mechanism.
	 */
	public static boolean loadTypes(JarManager jarManager, SourceCompletionProvider sourceProvider) {
		try {
			SoapUICore soapUI = ApplicationEnvironment.getSoapUICore();
			// Without an application core there is no extension class loader, so the method
			// returns false before registering anything.
			if(soapUI == null){
				return false;
			}

			for (URL url : soapUI.getExtensionClassLoader().getURLs()) {
				// URL paths escape characters such as spaces as %20, so the path is decoded before
				// being opened as a file; a plus sign in a path is a plus, not a space.
				String jarPath = URLDecoder.decode(url.getFile().replace("+", "%2B"), StandardCharsets.UTF_8.name());
				JarLibraryInfo jli = new JarLibraryInfo(jarPath);
				jarManager.addClassFileSource(jli);
				TreeMap classTree = readJarClassTree(jli.getJarFile());
				// The walk starts with an empty package name, so top-level segments become
				// packages with no leading dot.
				addTypesFromTree("", classTree, sourceProvider);
			}
			// The running JRE's classes are added only after every extension URL has been read; an
			// IOException from any URL skips this step.
			jarManager.addCurrentJreClassFileSource();
		} catch (IOException e) {
			// Sources registered before the failing URL stay in the JarManager even though false
			// is returned.
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private static TreeMap readJarClassTree(File jarFile) throws IOException {
		TreeMap result = new TreeMap();
		JarFile jar = new JarFile(jarFile);
		try {
			Enumeration entries = jar.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				if (!entryName.endsWith(".class"))
					continue;

				// For example, "org/foo/Bar.class" becomes "org/foo/Bar" and then splits into
				// ["org", "foo", "Bar"].
				entryName = entryName.substring(0, entryName.length() - ".class".length());
				String[] path = Util.splitOnChar(entryName, '/');

				TreeMap parent = result;
				// Every segment except the last is a package: the matching subtree is reused or
				// created, and the walk descends into it.
				for (int i = 0; i < path.length - 1; i++) {
					TreeMap child = (TreeMap) parent.get(path[i]);
					if (child == null) {
						child = new TreeMap();
						parent.put(path[i], child);
					}
					parent = child;
				}

				// A null value marks a class leaf; addTypesFromTree uses this to tell classes from
				// packages.
				parent.put(path[path.length - 1], null);
			}
		} finally {
			// Closed in finally, so the jar handle is released even when reading an entry fails.
			jar.close();
		}

		return result;
	}

	public void fixProxySelector() {
		originalProxySelector = ProxySelector.getDefault();
		if (originalProxySelector == null) {
			ProxySelector.setDefault(new DefaultProxySelector());
			proxyFixed = true;
		}
	}

	public void unfixProxySelector() {
		if (proxyFixed) {
			ProxySelector.setDefault(originalProxySelector);
			proxyFixed = false;
		}
	}

	/**
	 * Depth-first walk in key order. For the tree {org: {foo: {Bar: null}}}, "org" recurses with
	 * "org", "foo" recurses with "org.foo", and Bar is added as a type in package "org.foo".
	 */
	private static void addTypesFromTree(String packageName, TreeMap node, SourceCompletionProvider sourceProvider) {
		Iterator it = node.entrySet().iterator();
		while (it.hasNext()) {
			// A fresh builder for each entry keeps siblings from appending to one another's
			// package names.
			StringBuilder builder = new StringBuilder(packageName);
			Map.Entry child = (Map.Entry) it.next();
			String className = (String) child.getKey();
			TreeMap childTree = (TreeMap) child.getValue();

			if (childTree == null) {
				sourceProvider.getTypesFactory().addType(className,
						new TypeDeclaration(packageName, className, className, false,
								true));
			} else {
				// The dot is skipped at the root, so "" plus "org" gives "org", not ".org".
				if (builder.length() > 0) {
					builder.append('.');
				}
				builder.append(className);
				addTypesFromTree(builder.toString(), childTree, sourceProvider);
			}
		}
	}

}
