/*
 * Callback receiving one URL string, such as a copied image's path.
 */
package com.torbenex.alerthandler;

public interface IGalleryUrlCallback
{
	public void UrlCallback(String aUrl);
}
