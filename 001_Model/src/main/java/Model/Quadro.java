/*
 * Shared game board: the current word with its definitions, whose turn it is, who leads the round
 * and how many votes are in. AtorJogador sends the whole Quadro through the network layer and
 * swaps in the one it receives. Positions run from 1 to 3, matching the player slots AtorJogador
 * looks up by position.
 */
package Model;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.ArrayList;

public class Quadro implements Jogada {

    protected Palavra palavra; 
    protected int posicaoDaVez = 1; // Controla qual jogador ira descrever
    protected int posicaoDoLider = 1; // Controla qual jogador sera lider de uma rodada
    protected int nVotos = 0; // Conta quantos jogadores votaram

    public Palavra getPalavra() {
        return palavra;
    }

    /**
     * Replaces the Palavra and drops earlier definitions; palavra starts null, so this must run
     * before the definition, vote and clearing calls.
     */
    public void setPalavra(String palavraEscolhida) {
        this.palavra = new Palavra(palavraEscolhida);
    }
    
    // Este metodo armazena a definição realizada por cada um dos jogadores.
    public void setDefinicao(String definicao, Jogador jogador){
        this.palavra.setDefinicao(definicao, jogador);
    }
    
    public ArrayList<Definicao> getListaDefinicoes(){
        return this.palavra.getListaDefinicoes();
    }
    
    public void recebeVoto(String definicao){
        this.palavra.recebeVoto(definicao);
    }

    public int getPosicaoDaVez() {
        return posicaoDaVez;
    }

    public void addVez() {
        // Cycles 1, 2, 3, then back to 1.
        if (this.posicaoDaVez < 3) {
            this.posicaoDaVez++;
        } else {
            this.posicaoDaVez = 1;
        }

    }

    public int getPosicaoDoLider() {
        return posicaoDoLider;
    }

    public void addLider() {
        if (this.posicaoDoLider < 3) {
            this.posicaoDoLider++;
            // The turn moves to the new leader, so leader 3 becomes leader 1 with turn 1.
            this.posicaoDaVez = this.posicaoDoLider;
        } else {
            this.posicaoDoLider = 1;
            this.posicaoDaVez = this.posicaoDoLider;
        }
    }

    public int getnVotos() {
        return nVotos;
    }

    public void addVotos() {
        this.nVotos++;
    }
    
     public void limparMapDefinicoes() {
        this.palavra.limparMapDefinicoes();
    }
    
    /**
     * AtorJogador resets the count once it reaches 3.
     */
    public void zerarVotos() {
        this.nVotos = 0;
    }
    
    
}
