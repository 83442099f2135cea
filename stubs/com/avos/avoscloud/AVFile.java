/* Stand-in for the cloud service's stored file: only held as a field value here. */
package com.avos.avoscloud;

/**
 * Empty in this stub; the library's AVFile carries a file's data, name and URL.
 */
public class AVFile {
}
