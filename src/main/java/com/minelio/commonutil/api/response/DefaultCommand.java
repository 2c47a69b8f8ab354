package com.minelio.commonutil.api.response;

/**
 * An answer kept as it came, for tasks that need no parsing.
 */
public class DefaultCommand extends ApiResponse {
}
