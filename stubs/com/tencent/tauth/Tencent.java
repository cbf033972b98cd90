// Stand-in for the QQ open SDK type com.tencent.tauth.Tencent, written from this project's calls (only
// a field of this type is declared; QQ sign-in is not rebuilt).
package com.tencent.tauth;

public class Tencent {
}
