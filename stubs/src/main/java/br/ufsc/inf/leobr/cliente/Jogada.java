/*
 * Stand-in for the NetGames client library: a move that the players send each other.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
