/*
 * A class with no members, holding no data of its own.
 */
package com.zalratec.hailiangxs.bean

class BookCatalogsResp
