// Stand-in for class a of the MSA device-id SDK's obfuscated package, named by the fields of b.
// Nothing of it is called.
package com.bun.miitmdid.supplier.e.a;

public class a {
}
