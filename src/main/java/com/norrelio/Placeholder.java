/*
 * Empty package-private class with no members or behavior.
 */
package com.norrelio;

class Placeholder {
}
