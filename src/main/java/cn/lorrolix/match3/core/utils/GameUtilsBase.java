/*
 * Adds no members to TiledMapDefinitionBuilder, and being final it cannot be extended further.
 */
package cn.lorrolix.match3.core.utils;

import app.core.TiledMapDefinitionBuilder;

public final class GameUtilsBase extends TiledMapDefinitionBuilder {
}
