// Stand-in for Banner 1.x's WeakHandler (com.youth.banner), the same helper as
// com.badoo.mobile.util.WeakHandler, whose stand-in does the work.
package com.youth.banner;

public class WeakHandler extends com.badoo.mobile.util.WeakHandler {
}
