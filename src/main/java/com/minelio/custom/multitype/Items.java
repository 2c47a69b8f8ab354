package com.minelio.custom.multitype;

import java.util.ArrayList;

/**
 * The item list of a MultiTypeAdapter; items of any registered class.
 */
public class Items extends ArrayList<Object> {
}
